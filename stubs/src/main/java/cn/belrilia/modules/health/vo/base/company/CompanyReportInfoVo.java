// Stand-in for cn.belrilia.modules.health.vo.base.company.CompanyReportInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.base.company;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import lombok.Data;

/** 企业申报信息页数据 */
@Data
public class CompanyReportInfoVo implements java.io.Serializable {
    private CompanyBaseInfoModel company;
}
