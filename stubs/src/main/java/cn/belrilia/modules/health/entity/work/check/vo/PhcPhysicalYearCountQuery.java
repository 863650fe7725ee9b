// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.List;
import lombok.Data;

/** 体检统计查询：年份区间、部门或岗位（deptOrWork 为 dept/work） */
@Data
public class PhcPhysicalYearCountQuery implements java.io.Serializable {
    private Long cid;
    private Integer beginYear;
    private Integer endYear;
    private List<Long> deptsOrWorks;
    private String deptOrWork;
}
