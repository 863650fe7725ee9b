// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import java.util.Date;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
public interface ICompanyHsePreventionControlSelfJudgeService {

    CompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long cid, Long staffId);
    void addReturnData(Long cid);
    CompanyHsePreventionControlSelfJudgeVo getVoById(Long id);
    CompanyHsePreventionControlSelfJudge getById(Long id);
    int update(CompanyHsePreventionControlSelfJudge selfJudge);
    int update(CompanyHsePreventionControlSelfJudge selfJudge, Long staffId);
    CompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(CompanyHsePreventionControlSelfJudge selfJudge, Long reportId, Long cid, Long staffId);
    void deleteSelfJudge(Long id, Long staffId);
    CompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date begin, Date end);
    Long getSourceDataId(Long id, Long cid);
    Boolean isFinishSelf(Long cid);
    PageInfo<CompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam param);
    CompanyHsePreventionControlSelfJudge addNotIsValid(CompanyHsePreventionControlSelfJudge selfJudge, Long staffId, Long cid);
    int savePreventionControlSelfJudgeSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long staffId, Long cid);
    int saveTermSituationsSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long staffId, Long cid);
    String editToBeReviewedInfo();
    void resetSelfJudge(Long cid);
}
