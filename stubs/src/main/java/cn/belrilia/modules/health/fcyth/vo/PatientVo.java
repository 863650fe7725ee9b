// Stand-in for cn.belrilia.modules.health.fcyth.vo.PatientVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.vo;

import java.util.Date;
import lombok.Data;

/** 职业病患者 */
@Data
public class PatientVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private String idCard;
    private Long categoryId;
    private String diseaseName;
    private Date diagnoseDate;
    private String diagnoseOrg;
}
