/*
 * Mutable data holder of five Ints and a name; every field has a default, so it can be built with
 * no arguments.
 */
package com.galtevio.picstarai.model

data class BottomToolsModel (var image: Int = 0,
                             var icon: Int = 0,
                             var after: Int = 0,
                             var before: Int = 0,
                             var name: String = "",
                             var brief: Int = 0)
