/*
 * Pairs an Int icon with a text label; both fields stay mutable after construction.
 */
package com.galtevio.picstarai.model

class AdjustmentModel(var icon: Int, var text: String)
