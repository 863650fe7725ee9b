// Stand-in for the back-end IPhcPhysicalStaffCheckInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.checkV3221.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.*;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;

@Primary
@DubboService
public class PhcPhysicalStaffCheckInfoServiceImpl implements IPhcPhysicalStaffCheckInfoService {

    /** 企业内某身份证号的体检记录 */
    @Override
    public List<PhcPhysicalStaffCheckInfo> getStaffCheckList(PhcPhysicalCheckSearchVo searchVo) {
        return MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(searchVo.getCid(), c.getCid())
                && (searchVo.getIdcardCode() == null || searchVo.getIdcardCode().equalsIgnoreCase(c.getIdcardCode())))
                .stream().map(c -> BeanUtil.copyProperties(c, PhcPhysicalStaffCheckInfo.class)).collect(Collectors.toList());
    }

    /** 各身份证号在所给企业中最早的体检日期 */
    @Override
    public List<earliestCheckModel> getEarliestPhcDate(List<Long> cids, List<String> idcards) {
        List<earliestCheckModel> result = new ArrayList<>();
        MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> cids.contains(c.getCid()) && c.getCheckTime() != null && idcards.contains(c.getIdcardCode()))
                .stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getIdcardCode, LinkedHashMap::new, Collectors.toList()))
                .forEach((card, checks) -> {
                    earliestCheckModel m = new earliestCheckModel();
                    m.setIdCard(card);
                    m.setCid(checks.get(0).getCid());
                    m.setCheckTime(checks.stream().map(PhcPhysicalStaffCheckInfo::getCheckTime).min(Date::compareTo).get());
                    result.add(m);
                });
        return result;
    }
}
