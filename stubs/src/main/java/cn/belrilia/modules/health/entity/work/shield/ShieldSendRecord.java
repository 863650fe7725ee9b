// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import java.util.List;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 发放单的领取记录（requireType 1 个人，其他为集体/部门） */
@Data
public class ShieldSendRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long sendId;
    private Byte requireType;
    private Long requirerId;
    private Long requireDeptId;
    private String requireDeptName;
    private Long fetcher;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date fetchTime;
    private String remark;
    private List<ShieldSendRecordDetail> details;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
