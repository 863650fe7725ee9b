// Stand-in for cn.belrilia.modules.health.entity.sys.message.vo.MessageCount, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.message.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 某类消息的未读数 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MessageCount implements java.io.Serializable {
    private Integer bussinesType;
    private Integer count;
}
