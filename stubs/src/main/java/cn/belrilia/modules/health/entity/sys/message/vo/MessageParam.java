// Stand-in for cn.belrilia.modules.health.entity.sys.message.vo.MessageParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.message.vo;

import lombok.Data;

/** 消息查询条件 */
@Data
public class MessageParam implements java.io.Serializable {
    private Long cid;
    private Long userId;
    private Integer bussinesType;
    private Integer bussinesFromType;
    private Byte messageState;
}
