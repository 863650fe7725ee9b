// Stand-in for cn.belrilia.modules.health.entity.work.weChat.WechatSendRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.weChat;

import java.util.Date;
import lombok.Data;

/** 微信消息发送记录 */
@Data
public class WechatSendRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String openId;
    private String title;
    private String content;
    private Integer status;
    private Date sendTime;
}
