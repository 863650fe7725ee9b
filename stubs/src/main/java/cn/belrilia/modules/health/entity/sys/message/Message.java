// Stand-in for cn.belrilia.modules.health.entity.sys.message.Message, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.message;

import java.util.Date;
import lombok.Data;

@Data
public class Message implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String bussinesName;
    private String bussinesNo;
    private Integer bussinesType;
    private String bussinesFrom;
    private Integer bussinesFromType;
    private Date sendTime;
    private String bussinessContent;
    private Boolean isValid;
    /** 发送区域（空 = 不限），belongType 企业归属类型（空 = 不限） */
    private Long areaId;
    private Integer belongType;
    /** 当前员工的消息状态 */
    private Byte messageState;
    private Long bussinesId;
    private String typeName;
    private Long createBy;
    private Long updateBy;
    /** 接收人 */
    private java.util.List<MessageReceiver> receivers;
}
