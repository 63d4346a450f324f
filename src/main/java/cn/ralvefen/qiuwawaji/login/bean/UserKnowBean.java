package cn.ralvefen.qiuwawaji.login.bean;

/**
 * 用户须知
 */
public class UserKnowBean {

    /**
     * code : 0
     * msg :
     * data : <p style="text-align:center;"> </p><p> 接受赠送的后宫，更新赠送的资金以累积游戏币，游戏币在扩展设置中可用以兑换劵。</p><p><br></p><p><span style="text-align: center; display: inline;"><span class="fa fa-para" style="text-indent: 2em; text-align: left; font-family: 微软雅黑, &#39;Microsoft YaHei&#39;, inherit; font-size: 16px; line-height: 2em; display: block; text-align: justify;">在充值前，请小伙伴自觉遵守协议。请根据本人银行提供的入账时间来接收。</span></span><br></p>
     */


    public int code;
    public String msg;
    /**
     * Holds HTML markup, not plain text, so it needs an HTML-aware view to display properly.
     */
    public String data;

}
