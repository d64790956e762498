/*
 * Immutable save options built with Builder or with the companion build block; transparency
 * cropping is on unless turned off.
 */
package com.galtevio.picstarai.editor.editor

class SaveSettings private constructor(
    builder: Builder,
) {

    val isTransparencyEnabled: Boolean = builder.isTransparencyEnabled

    class Builder {
        var isTransparencyEnabled: Boolean = true

        fun build(): SaveSettings {
            return SaveSettings(this)
        }
    }

    companion object {
        fun build(
            block: Builder.() -> Unit
        ): SaveSettings {
            // Applies the block to a fresh Builder, for example SaveSettings.build {
            // isTransparencyEnabled = false }, and then builds the settings.
            return Builder(
            ).apply(block)
                .build()
        }
    }
}
