// Stand-in for cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.checkV3221.*;
import com.github.pagehelper.PageInfo;
import java.util.*;

/** 体检 */
public interface IPhcPhysicalCheckV3221Service {
    List<PhcPhysicalCheckV3221> getOnWorkListByCid(Long cid);
    PhcPhysicalStatisticsModel getStatisticsModel(PhcPhysicalCheckSearchVo search);
    Integer[] checkStaffNum(Long cid);
    List<Integer> getYearList(PhcPhysicalCheckSearchVo searchVo);
    PageInfo<PhcPhysicalCheckV3221> getPageInfoBySearchVo(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch);
    PhcPhysicalViewModel getViewAssociativeMatchDataById(PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch);
    PhcPhysicalViewModel getViewById(PhcPhysicalCheckSearchVo searchVo);
    PageInfo<String> getPage(List<String> unifiedSocialCcs, Integer page, Integer pageSize);
    void convertedData(List<String> unifiedSocialCcs, Integer page, Integer pageSize);
    void phcPhysicalCheckTask(String unifiedSocialCcs, Date endTime);
    void appendPhysicalCheckData(String unifiedSocialCcs);
    void appendEmpCreditCodeData(String unifiedSocialCcs);
    void correctData(String unifiedSocialCcs);
    void checkAndCorrect(Long cid);
    void updateCheckNum(Long cid, Integer year, Integer size);

    Long getCountBySearchVo(PhcPhysicalCheckSearchVo search);
}
