// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 职业病人查询 */
@Data
public class PhcOccupationalDiseaserParam implements java.io.Serializable {
    private Long cid;
    private Date beginTime;
    private Date endTime;
    private Integer workStatus;
}
