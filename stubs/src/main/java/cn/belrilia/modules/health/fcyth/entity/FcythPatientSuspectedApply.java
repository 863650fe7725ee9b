// Stand-in for cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.entity;

import java.util.Date;
import lombok.Data;

/** 疑似患者申诉：status 0 待审核 1 通过 2 驳回 3 已撤销 */
@Data
public class FcythPatientSuspectedApply implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long patientId;
    private Boolean isValid;
    private String applyReason;
    private Integer status;
    private Long applyBy;
    private String applyName;
    private Date applyTime;
    private Long examineBy;
    private String examineName;
    private Date examineTime;
    private String examineOpinion;
}
