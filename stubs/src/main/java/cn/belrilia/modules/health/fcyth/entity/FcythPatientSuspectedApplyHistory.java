// Stand-in for cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.entity;

import java.util.Date;
import lombok.Data;

/** 申诉操作记录 */
@Data
public class FcythPatientSuspectedApplyHistory implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long patientId;
    private Long applyId;
    private String operation;
    private String content;
    private Long operatorId;
    private String operatorName;
    private Date createTime;
}
