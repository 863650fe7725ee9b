// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyOrganization, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import lombok.Data;

@Data
public class CompanyOrganization implements java.io.Serializable {
    private Long id;
    private Long pid;
    private Long cid;
    private String organizationName;
    private java.util.List<CompanyOrganization> children = new java.util.ArrayList<>();
    private Boolean expanded;
    private Byte level;
    private Integer staffCount;
    private Integer sort;
    /** 部门人员（合规培训选人时附上） */
    private java.util.List<cn.belrilia.modules.health.entity.base.staff.StaffInfo> staffList = new java.util.ArrayList<>();
}
