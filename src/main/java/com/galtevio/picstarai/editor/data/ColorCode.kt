/*
 * Fixed palettes of color strings for the editor: one list of brush colors, and a second list that
 * puts a fully transparent entry ahead of the same brush colors.
 */
package com.galtevio.picstarai.editor.data

object ColorCode {

    /**
     * Each entry is "#" plus six hex digits with no alpha part, so every brush color is fully
     * opaque; list order is the order callers see and index.
     */
    val brushColorList: List<String> = listOf(
        "#FFFFFF",
        "#BBBBBB",
        "#4E4E4E",
        "#212121",
        "#000000",
        "#FFD7CD",
        "#F9AB9D",
        "#EC5C60",
        "#CB3243",
        "#CD181F",
        "#FF0000",
        "#FFF2CA",
        "#FDE472",
        "#F3AF59",
        "#FC7F3D",
        "#ED3F0F",
        "#FFF1F1",
        "#FFE1E4",
        "#FFA4B9",
        "#FF679F",
        "#FB2C78",
        "#E7D5E7",
        "#D3A6D8",
        "#BA66AF",
        "#A53B8E",
        "#65218C",
        "#99D2F9",
        "#81ADEA",
        "#2961A9",
        "#0E2E89",
        "#171982",
        "#A5E7F6",
        "#7CE3FF",
        "#00B0D0",
        "#058BC0",
        "#08447E",
        "#DEEEE9",
        "#B3D0C5",
        "#4DAF9D",
        "#21887C",
        "#0F664E",
        "#D3E5A6",
        "#AACE87",
        "#A3AF38",
        "#6D822B",
        "#366131",
        "#E4D9C0",
        "#D6C392",
        "#A3815A",
        "#72462F",
        "#3E3129",
        "#A7A7A7",
        "#995452",
        "#E1D6D7",
        "#CCBFD4",
        "#A67C80",
        "#D4D3CF",
        "#7A7185",
        "#6E5055",
        "#666563",
        "#F0E4FB",
        "#EED0D5",
        "#E1CCD1",
        "#C3C9DF",
        "#929493",
        "#807D5C",
        "#E2E4E1",
        "#8596A4",
        "#ECECEC",
        "#96A48C",
        "#AFB0B2",
        "#BEC0BF",
        "#B7C5B3",
        "#A0A7BA",
        "#FFFAF7",
        "#7D8970",
        "#FF7063",
        "#FF3274",
        "#3EA2D7",
        "#FFA258",
        "#F22D52",
        "#F2A0B6",
        "#7285F2",
        "#3ADB7C",
        "#F2C4CD",
        "#129AEF",
        "#0278A6",
        "#0D8C39",
        "#5639A5",
        "#A482F4",
        "#4AE3D2",
        "#00D28E",
        "#FA4848",
        "#434882",
        "#730068",
        "#729D38",
        "#C6E377",
        "#022D3C",
        "#900C3F",
        "#FF5733",
        "#FFC300"
    )

    /**
     * "#00000000" uses the eight-digit Android form with alpha first, and its zero alpha makes it
     * fully transparent. Because it is prepended, colorList[i + 1] equals brushColorList[i], and
     * colorList holds one more entry than brushColorList.
     */
    val colorList: List<String> = listOf("#00000000") + brushColorList

}
