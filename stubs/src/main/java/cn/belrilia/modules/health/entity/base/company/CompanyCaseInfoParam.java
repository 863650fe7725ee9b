// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyCaseInfoParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import java.util.List;
import lombok.Data;

@Data
public class CompanyCaseInfoParam implements java.io.Serializable {
    private Integer systemWide;
    private Long userId;
    private Boolean isNewCompany;
    private Boolean isYcProjMicroCompany;
    private Boolean isExistRadioactivity;
    private Boolean isDec;
    private String companyCase;
    private List<String> companyCaseList;
}
