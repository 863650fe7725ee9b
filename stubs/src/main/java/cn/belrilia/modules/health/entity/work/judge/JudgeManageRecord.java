// Stand-in for cn.belrilia.modules.health.entity.work.judge.JudgeManageRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.judge;

import java.util.Date;
import lombok.Data;

/** 评定所依据的管理资料 */
@Data
public class JudgeManageRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** msInfo 管理制度 / pohop 部门职责 / establish 机构设置 / inform 危害告知 / declare 项目申报 / contract 合同告知 / device 设备警示 */
    private String recordType;
    private Long fileId;
    private Long staffId;
    private Date recordDate;
}
