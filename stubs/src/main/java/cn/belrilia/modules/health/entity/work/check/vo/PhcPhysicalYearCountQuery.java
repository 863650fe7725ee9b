// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;
import java.util.List;

/** 体检人数查询 */
@Data
public class PhcPhysicalYearCountQuery implements java.io.Serializable {
    private Long checkId;
    private Byte checkType;
    private Long cid;
    private Integer beginYear;
    private Integer endYear;
    private List<Long> deptsOrWorks;
    private String deptOrWork;
}
