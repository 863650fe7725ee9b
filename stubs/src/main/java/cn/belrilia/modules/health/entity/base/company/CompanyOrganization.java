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
}
