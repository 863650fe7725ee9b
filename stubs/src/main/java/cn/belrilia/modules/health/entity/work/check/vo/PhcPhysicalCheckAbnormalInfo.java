// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 体检异常结果 */
@Data
public class PhcPhysicalCheckAbnormalInfo implements java.io.Serializable {
    private Long checkId;
    private String staffName;
    private String deptName;
    private String workName;
    private Integer checkType;
    private Date checkDate;
    private Integer resultType;
}
