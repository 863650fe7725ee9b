// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.entity.work.check.vo.*;
import cn.belrilia.modules.health.entity.work.check.PhyCheckDataResultInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import java.util.List;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam;

public interface IPhcPhysicalCheckDataResultService {
    Integer getSDNum(PhcPhysicalCheckAbnormalParam param);
    Integer getOCNum(PhcPhysicalCheckAbnormalParam param);
    Integer getRecheckNum(PhcPhysicalCheckAbnormalParam param);
    PageInfo<PhcPhysicalCheckAbnormal> getAbnormalPageV3_1(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param);
    PhcPhysicalCheckDataResult getResultInfoById(Long id);
    PhyCheckDataResultInfo getCheckResultInfo(Long id);
    void updateDealInfo(PhcPhysicalCheckDataResult data, Long staffId, Long cid);
    void rechckBatchPost(PhcPhysicalCheckDataResult data, Long staffId, Long cid);
    void rechckInfoPost(PhcPhysicalCheckRechckDataVO data, Long staffId, Long cid);
    List<PhcPhysicalCheckAbnormal> getAbnormalList(PhcPhysicalCheckAbnormalParam param);
    PageInfo<PhcDieaserUnprocessInfo> getSDPage(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param);
    PageInfo<PhcDieaserUnprocessInfo> listOCData(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param);
    PageInfo<PhcDieaserUnprocessInfo> listRecheckData(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param);
    PhcSDInfo getSDById(Long resultId);
    PageInfo<PhcPhysicalPersonInfo> getPersonCheckInfo(JqGridParam gparam, Long staffId);
    PageInfo<PhcPhysicalCheckConfiredInfo> getConfirmedCheck(JqGridParam gparam, PhcPhysicalCheckParam param);
    PhcPhysicalCheckDataResult getById(Long id);
    void update(PhcPhysicalCheckDataResult result);

    java.util.List<cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo> getConfirmedCheckList(cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam param);

    List<PhcDieaserUnprocessParam> getPatientDataByCid(Long cid);
}
