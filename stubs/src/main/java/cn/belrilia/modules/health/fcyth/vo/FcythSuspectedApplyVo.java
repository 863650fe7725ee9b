// Stand-in for cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.vo;

import java.util.Date;
import lombok.Data;

/** 当前申诉 */
@Data
public class FcythSuspectedApplyVo implements java.io.Serializable {
    private Long id;
    private Long patientId;
    private String patientName;
    private String applyReason;
    private Integer status;
    private String applyName;
    private Date applyTime;
    private String examineName;
    private String examineOpinion;
}
