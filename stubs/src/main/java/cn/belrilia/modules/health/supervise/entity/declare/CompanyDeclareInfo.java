// Stand-in for cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.declare;

import lombok.Data;

/** 企业申报信息 */
@Data
public class CompanyDeclareInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer occupationalDiseasesNum;
}
