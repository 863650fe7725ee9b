// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 体检异常结果查询 */
@Data
public class PhcPhysicalCheckAbnormalParam implements java.io.Serializable {
    private Long cid;
    private Integer checkYear;
    private Date beginTime;
    private Date endTime;
}
