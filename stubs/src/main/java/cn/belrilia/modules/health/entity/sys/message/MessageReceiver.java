// Stand-in for cn.belrilia.modules.health.entity.sys.message.MessageReceiver, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.message;

import lombok.Data;

/** 消息接收人 */
@Data
public class MessageReceiver implements java.io.Serializable {
    private Long reveiver;
}
