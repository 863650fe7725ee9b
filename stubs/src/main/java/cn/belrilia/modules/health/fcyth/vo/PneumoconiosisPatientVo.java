// Stand-in for cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.vo;

import java.util.Date;
import lombok.Data;

/** 尘肺病（疑似）患者 */
@Data
public class PneumoconiosisPatientVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private String idCard;
    private String sex;
    private String workName;
    private String dustName;
    private Boolean suspected;
    private Boolean diagnosed;
    private Date latelyCheckDate;
    private String latelyCheckResult;
}
