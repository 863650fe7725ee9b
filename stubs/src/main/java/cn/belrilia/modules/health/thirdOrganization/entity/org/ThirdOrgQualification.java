// Stand-in for cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 机构资质（qualificationType 资质类型） */
@Data
public class ThirdOrgQualification implements java.io.Serializable {
    private Long id;
    private Long orgId;
    private Integer qualificationType;
    private String name;
    private String certNo;
    private Date validDate;
    private String sysFileIds;
    private String strId;
    private List<SysFileModel> sysFiles;
}
