// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldSend, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import java.util.List;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 防护用品发放单（status 0 进行中，1 已完成，2 作废） */
@Data
public class ShieldSend implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String sendNo;
    private String workName;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date sendTime;
    private Long sender;
    private String senderName;
    private String orgId;
    private Byte status;
    private String remark;
    private List<ShieldSendFile> files1;
    private List<ShieldSendRecord> records;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
