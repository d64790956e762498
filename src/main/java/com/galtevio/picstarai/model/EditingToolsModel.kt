/*
 * Lists 25 editing modes; NONE comes first with ordinal 0, and each later mode's ordinal follows
 * declaration order.
 */
package com.galtevio.picstarai.model

enum class EditingToolsModel {
    NONE,
    DRAW,
    PAINT,
    BLUR,
    MIRROR,
    HSL,
    SPLASH,
    TEXT,
    FILTER,
    CROP,
    MOTION,
    BG,
    MOSAIC,
    STICKER,
    ADJUST,
    OVERLAY,
    RATIO,
    PIXLAB,
    PROFILE,
    EFFECT,
    NEON,
    SQUARE,
    CUTOUT,
    FRAME,
    BLURRING
}
