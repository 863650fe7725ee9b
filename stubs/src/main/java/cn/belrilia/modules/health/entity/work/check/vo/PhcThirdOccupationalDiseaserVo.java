// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 职业病诊断/鉴定记录 */
@Data
public class PhcThirdOccupationalDiseaserVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer diagnosedType;
    private Integer addFrom;
    private Byte reportStatus;
    private Date diagnosedDate;
}
