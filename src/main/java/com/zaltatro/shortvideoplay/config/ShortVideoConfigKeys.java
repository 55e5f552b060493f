/*
 * Holds the server configuration keys used by the short-video screens. Each is a public static
 * final ConfigKey built from a dotted name string. Banner comments group them into rating, red
 * packet, miscellaneous, payment, music, search and video endpoints. Extending FxConfigKey lets
 * callers reach any static keys that class declares through the ShortVideoConfigKeys name as well.
 * Every field is created once when the class initializes and cannot be reassigned.
 */
package com.zaltatro.shortvideoplay.config;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.fanxing.config.FxConfigKey;

/**
 * A key added here whose field name matches a static field of FxConfigKey hides that field for
 * code that refers to it through ShortVideoConfigKeys. The string passed to ConfigKey is the
 * configuration name and the field name is what callers use, so renaming a field does not change
 * which setting it reads.
 */
public class ShortVideoConfigKeys extends FxConfigKey {

	/*** *************************************** '点赞打分' Start ****************************************** **/

	/**
	 * 点赞打分
	 */
	public static final ConfigKey MARK_SCORE_URL = new ConfigKey("show.vodcenter.mobile.mark_score");

	
	/*** *************************************** '点赞打分' End  ****************************************** **/
	
	/*** *************************************** '抢红包' Start ****************************************** **/
	/**
	 * 抢包子
	 */
	public static final ConfigKey GET_REDPACKET_URL = new ConfigKey("show.vodcenter.mobile.get_redpacket");
	/*** *************************************** '抢红包' End  ****************************************** **/
	
	
	/*** *************************************** '其他，这里的其他指的是没有单独分类的' Start ****************************************** **/
	/**
	 * 获取用户昵称提供选择V2
	 */
	public static final ConfigKey ACC_SEARCH_V2_URL = new ConfigKey("show.search.url.acc_search_v2");
	/**
	 * 获取最新的用户自动点歌列表V2
	 */
	public static final ConfigKey SONG_CHOOSE_LIST_V2_URL = new ConfigKey("show.vodcenter.url.get_song_choose_list_v2");
	
	/**
	 * PK获取演唱会信息
	 */
	public static final ConfigKey CONCERT_INFO_URL = new ConfigKey("show.live.concert.info");
	/**
	 * 获取公告列表
	 */
	public static final ConfigKey NOTICE_LIST_URL = new ConfigKey("show.live.notice.list");
	
	/**
	 * 获取用户在直播间的排行
	 */
	public static final ConfigKey RANK_FANS_URL = new ConfigKey("show.live.rank.fans");
	
	/**
	 * 获取直播间嘉宾列表
	 */
	public static final ConfigKey GUEST_LIST_URL = new ConfigKey("show.live.guest.list");
	
	
	/**
	 * LBS信息上报
	 */
	public static final ConfigKey SHORTVIDEO_LBS_URL = new ConfigKey("show.mv.shortvideo.lbs");
	
	/**
	 * 获取视频路径
	 */
	public static final ConfigKey SHORTVIDEO_LATEST_URL = new ConfigKey("show.mv.shortvideo.latest");
	
	
	
	/*** *************************************** '支付' Start ****************************************** **/
	/**
	 * 微信支付
	 */
	public static final ConfigKey WEIXIN_PAY_URL = new ConfigKey("show.recharge.url.weixin_pay");
	/**
	 * 支付宝支付
	 */
	public static final ConfigKey ALI_PAY_URL = new ConfigKey("show.recharge.url.ali_pay");
	/**
	 * 银行卡支付（盛付通）
	 */
	public static final ConfigKey BANK_PAY_URL = new ConfigKey("show.recharge.url.bank_pay");
	/**
	 * 获取支付列表
	 */
	public static final ConfigKey GET_PAY_LIST_URL = new ConfigKey("show.recharge.url.get_pay_list");
	/*** *************************************** '支付' End  ****************************************** **/
		
	
	/*** *************************************** '音乐' Start ****************************************** **/
	/**
	 * 匹配歌曲
	 */
	public static final ConfigKey SHORTVIDEO_LIST_BY_SONG_URL = new ConfigKey("show.mv.shortvideo.list_bysong");
	
	/**
	 * 分享音乐
	 */
	public static final ConfigKey AUDIO_SHARECOPY_URL = new ConfigKey("show.mv.shortvideo.audio_sharecopy");
	/**
	 * 推荐模块
	 */
	public static final ConfigKey COOL_NEW_URL = new ConfigKey("show.mv.shortvideo.cool_new");
	/*** *************************************** '音乐' End  ****************************************** **/
	
	/*** *************************************** '搜索' Start ****************************************** **/
	/**
	 * 搜索提示词 增强版
	 */
	public static final ConfigKey GET_TIP_URL = new ConfigKey("show.search.url.get_tip");
	
	/**
	 * 主搜索
	 */
	public static final ConfigKey ACC_SEARCH_V3_URL = new ConfigKey("show.search.url.acc_search_v3");
	/*** *************************************** '搜索' End  ****************************************** **/
	
	
	
	
	
	/*** *************************************** '视频使用的接口' Start ****************************************** **/
	/**
	 * 点歌时上报已播放时间等信息
	 */
	public static final ConfigKey SONG_REPORT_PLAY_URL  = new ConfigKey("show.common.song.report_play");
	/**
	 * 获取点歌历史记录
	 */
	public static final ConfigKey SONG_RECORD_LIST_URL  = new ConfigKey("show.common.song.get_record_list");
	/**
	 * 获取歌手作品集信息
	 */
	public static final ConfigKey STAR_PORTFOLIO_URL  = new ConfigKey("show.common.star.get_portfolio");
	/**
	 * 获取作品集歌曲列表
	 */
	public static final ConfigKey PORTFOLIO_LIST_STAR_URL  = new ConfigKey("show.common.portfolio.list_star");
	/**
	 * 获取歌手专辑
	 */
	public static final ConfigKey STAR_ALBUM_URL  = new ConfigKey("show.common.star.get_album");
	/**
	 * 获取在线播放的播放链接
	 */
	public static final ConfigKey SONG_PLAY_URL = new ConfigKey("show.common.song.get_play_url");
	/**
	 * 获取歌名、下载链接等增值信息
	 */
	public static final ConfigKey SONG_DOWNLOAD_INFO_URL = new ConfigKey("show.common.song.get_download_info");
	
	
	/**
	 * 虚拟商品礼物开关配置
	 */
	public static final ConfigKey DIGITAL_SEND_URL = new ConfigKey("show.album.digital.send");
	
	/**
	 * 某作品的虚拟商品礼物信息
	 */
	public static final ConfigKey DIGITAL_INFO_URL = new ConfigKey("show.album.digital.info");
	
	
	/**
	 * 获取虚拟礼物
	 */
	public static final ConfigKey GIFT_CUSTOM_LIST_URL = new ConfigKey("show.gift.url.custom_list_v1");
	
	

	
	/*** *************************************** '视频使用的接口' End  ****************************************** **/
}
