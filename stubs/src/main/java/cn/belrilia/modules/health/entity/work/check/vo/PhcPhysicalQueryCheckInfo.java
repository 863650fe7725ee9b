// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 体检记录 */
@Data
public class PhcPhysicalQueryCheckInfo implements java.io.Serializable {
    private Long id;
    private Long staffId;
    private String staffName;
    private String deptName;
    private String workName;
    private Integer checkType;
    private Date checkDate;
    private Integer resultType;
}
