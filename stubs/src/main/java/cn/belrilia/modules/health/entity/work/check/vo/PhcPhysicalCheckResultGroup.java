// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroup, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 部门/岗位或年份的体检结论计数 */
@Data
public class PhcPhysicalCheckResultGroup implements java.io.Serializable {
    private Long deptOrWorkId;
    private String deptOrWorkName;
    private Integer checkYear;
    private int total;
    private int normal;
    private int recheck;
    private int sd;
    private int oc;
    private int diseasers;
    private int other;
}
