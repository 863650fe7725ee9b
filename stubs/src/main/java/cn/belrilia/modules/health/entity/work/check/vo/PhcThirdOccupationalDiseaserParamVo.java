// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 诊断/鉴定记录查询 */
@Data
public class PhcThirdOccupationalDiseaserParamVo implements java.io.Serializable {
    private Long cid;
    private Integer diagnosedType;
    private Integer addFrom;
    private Byte reportStatus;
    private Date beginTime;
    private Date endTime;
}
