// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.dto.MicroKeyFactoryParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;
import com.github.pagehelper.PageInfo;
import java.util.Date;

/** 小微企业职业病防治自查 */
public interface IMicroCompanyHsePreventionControlSelfJudgeService {
    MicroCompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long cid, Long staffId);
    void addReturnData(Long cid);
    MicroCompanyHsePreventionControlSelfJudgeVo getVoById(Long id);
    MicroCompanyHsePreventionControlSelfJudge getById(Long id);
    int update(MicroCompanyHsePreventionControlSelfJudge selfJudge);
    int update(MicroCompanyHsePreventionControlSelfJudge selfJudge, Long staffId);
    MicroCompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(MicroCompanyHsePreventionControlSelfJudge selfJudge, Long reportId, Long cid, Long staffId);
    void deleteSelfJudge(Long id, Long staffId);
    MicroCompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date begin, Date end);
    Long getSourceDataId(Long id, Long cid);
    Boolean isFinishSelf(Long cid);
    PageInfo<MicroCompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam param);
    int savePreventionControlSelfJudgeSubmit(MicroCompanyHsePreventionControlSelfJudgeForm form, Long staffId, Long cid);
    ResponseData doOperation(MicroKeyFactoryParam param, Long termNo);
}
