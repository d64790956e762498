/*
 * Shows a permission-explanation dialog built on BaseKtDialog. showPermissionRequest calls show()
 * and then stores typeContent. show() commits a fragment transaction that runs later, so
 * onViewCreated normally sees the new value. onViewCreated picks a message for codes "1" to "5",
 * or keeps contentStr for any other code. The confirm button calls onProceed and then dismisses,
 * while cancel only dismisses.
 */
package com.galtevio.picstarai.dialog

import androidx.fragment.app.FragmentManager
import com.galtevio.picstarai.databinding.DialogApplyBinding

class ApplyDialog : BaseKtDialog<DialogApplyBinding>() {

    var type = 0

    var typeContent = ""

    var titleStr = ""

    var contentStr = ""

    var sureStr = ""

    var onProceed : () -> Unit = {}


    override fun getViewBinding(): DialogApplyBinding {
        return DialogApplyBinding.inflate(layoutInflater)
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun onViewCreated() {

        // These are assigned on every view creation, so any title set by the caller before showing
        // is replaced.
        this.titleStr = "提示"
        this.sureStr = "开始申请"
        // Any typeContent other than "1" to "5", including an empty string, leaves the caller's
        // contentStr as the message.
        var str = contentStr
        when (typeContent) {
            "1" -> {
                str = "使用 相机功能 进行拍照，需要获取相机权限，请同意授权。"
            }

            "2" -> {
                str = "图片编辑功能 需要访问您的相册获取图片才能使用，需要获取访问图片权限，请同意授权。"
            }

            "3" -> {
                str = "图片压缩功能 需要访问您的相册获取图片才能使用，需要获取访问图片权限，请同意授权。"
            }

            "4" -> {
                str = "分辨率修改功能 需要访问您的相册获取图片才能使用，需要获取访问图片权限，请同意授权。"
            }

            "5" -> {
                str = "魔法消除 需要访问您的相册获取图片才能使用，需要获取访问图片权限，请同意授权。"
            }

        }
        this.contentStr = str

        binding.tvTitle.text = titleStr
        binding.tvContent.text = contentStr
        binding.btnSure.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            onProceed()
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    fun showPermissionRequest(
        fragmentManager: FragmentManager,
        tag: String?,
        typeContent: String
    ) {
        show(fragmentManager, tag)
        this.typeContent = typeContent
    }

}
