// Stand-in for cn.belrilia.modules.health.fcyth.vo.FcythBxJDVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.vo;

import java.util.Date;
import lombok.Data;

/** 职业病鉴定记录 */
@Data
public class FcythBxJDVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long patientId;
    private Date appraisalDate;
    private String appraisalOrg;
    private String result;
}
