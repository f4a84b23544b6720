package com.daldelia.kekeyouli.intefaces;

/**
 * Each constant names one payment channel; order fixes the ordinal() values.
 */
public enum MergePayCode {
    ALIPAY_QR, //支付宝扫码
    WXPAY_QR, //微信扫码回调
    JDPAY_QR,//京东扫码
    WXPAY_JS, //微信H5，或者微信公众号
    ALIPAY_JS, //支付宝服务窗
    UNIONPAY, //银联快捷
    GATEWAY //认证支付，网关支付


}
