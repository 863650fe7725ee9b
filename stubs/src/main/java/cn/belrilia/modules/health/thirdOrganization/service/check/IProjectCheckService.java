// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.check.IProjectCheckService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.check;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportDataVo;


public interface IProjectCheckService {
    void addCheckReportDataVo(CheckReportDataVo data);
    Integer getCheckCountByNo(String arg0);
}
