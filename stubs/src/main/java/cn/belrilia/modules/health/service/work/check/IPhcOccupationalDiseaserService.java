// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPhcOccupationalDiseaserService {
    Integer getSuperviseNum(PhcOccupationalDiseaserParam param);

    Integer diseaserCount(PhcOccupationalDiseaserParam param);
    PageInfo<PhcOccupationalDiseaserVo> getList(JqGridParam gparam, PhcOccupationalDiseaserParam param);
    PageInfo<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(JqGridParam gparam, PhcOccupationalDiseaserParam param);
    PhcOccupationalDiseaser getDetailById(Long id);
    PhcSuperviseOccupationalDiseaserVo getSuperviseInfo(Long id);
    PhcOccupationalDiseaser insertOrUpdate(PhcOccupationalDiseaser data, Long cid, Long staffId);
    void deleteByIds(String ids, Long staffId);
    List<PhcOccupationalDiseaserVo> listDetails(PhcOccupationalDiseaserParam param);

    Integer countYearDiseasers(cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo info);

    List<PhcSuperviseOccupationalDiseaserVo> getSuperviseDataList(PhcOccupationalDiseaserParam param);
}
