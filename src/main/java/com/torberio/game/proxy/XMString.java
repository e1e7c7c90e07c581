/*
 * Holds Chinese user-facing text constants for update prompts, download and patch progress, cancel
 * and retry dialogs, and a purchase button, each a compile-time constant.
 */
package com.torberio.game.proxy;

public class XMString {
	
	///////////////////字符串//////////////////////////
	
	public static final String xm_update_title = "有新版本  %s"; 
	/**
	 * Like xm_update_title, this contains one %s and so needs exactly one argument when passed to
	 * String.format; xm_phone_nospace and xm_update_downloading also take one.
	 */
	public static final String xm_update_ok = "更新（%s）"; 
	/**
	 * xm_force_update_cancle and xm_cancel hold the same text but are separate constants, so
	 * editing one leaves the other unchanged.
	 */
	public static final String xm_force_update_cancle = "取消"; 
	public static final String xm_update_nexttime = "下次再说";
	
	public static final String xm_string_check_download_file = "正在检查文件";
	public static final String xm_string_patching = "正在应用补丁";
	/**
	 * The %s is filled with the minimum amount of storage the message says is required.
	 */
	public static final String xm_phone_nospace = "手机空间不足，至少需要 %s存储空间！";
	
	
	public static final String xm_update_downloading = "正在下载更新 , 共 %s";
	public static final String xm_update_force_cancle_notice = "提示";
	public static final String xm_update_force_cancle_notice_message = "确定取消强制更新吗？";
	public static final String xm_update_force_cancle = "取消更新";
	public static final String xm_update_force_continue = "继续更新";
	
	public static final String xm_waiting_download = "等待下载";
	public static final String xm_download_error_title = "更新下载出错";
	public static final String xm_download_error_retry = "是否需要重新下载？";
	public static final String xm_cancel = "取消";
	public static final String xm_confirm = "确定";
	public static final String xm_start_download = "正在启动下载";
	public static final String xm_download_cancel = "取消下载";
	
	public static final String xm_goodsname = "商品名称";
	public static final String xm_buy = "立刻购买";
}
