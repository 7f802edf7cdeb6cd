/*
 * Immutable record grouping width, height, an alpha flag, an ICC colour profile and a frame count.
 */
package com.github.telsafen.nightmonkeys.heif;

import java.awt.color.ICC_Profile;

/**
 * No components are checked, so zero, negative or null values pass unchanged.
 */
public record BasicInfo(int width, int height, boolean hasAlpha, ICC_Profile iccProfile, int frameCount) {
}
