// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyArea, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import lombok.Data;

/** 企业内部区域（树形，pid 为上级区域） */
@Data
public class CompanyArea implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long pid;
    private String areaName;
}
