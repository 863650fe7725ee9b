// Stand-in for the back-end ICheckResultService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.pojo.vo.FactorTypeCheckPointVo;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.stub.MemoryStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeNewEnum;
import cn.belrilia.services.hfi.api.model.result.CheckResultFormModel;
import cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.stream.Collectors;

/** 检测结果 */
@Primary
@DubboService
public class CheckResultServiceImpl implements ICheckResultService {

    /** 某年按因素类别的检测点数与超标点数 */
    @Override
    public List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint2(Long cid, Integer year) {
        Map<String, FactorTypeCheckPointVo> byType = new LinkedHashMap<>();
        for (CheckResult r : MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(year, CheckStatisticServiceImpl.planYear(r.getCheckPlanId())))) {
            FactorTypeCheckPointVo vo = byType.computeIfAbsent(r.getFactorType(), k -> new FactorTypeCheckPointVo());
            vo.setFactorType(r.getFactorType());
            vo.setPointNum(vo.getPointNum() == null ? 1 : vo.getPointNum() + 1);
            vo.setOverPointNum((vo.getOverPointNum() == null ? 0 : vo.getOverPointNum()) + (Boolean.TRUE.equals(r.getIsOver()) ? 1 : 0));
        }
        return new ArrayList<>(byType.values());
    }

    /** 某年按因素类别的检测点数（同 queryFactorTypeCheckPoint2） */
    @Override
    public List<FactorTypeCheckPointVo> queryFactorTypeCheckPoint(Long cid, Integer year) {
        return queryFactorTypeCheckPoint2(cid, year);
    }

    /** 删除一行（同 rowNum）的全部结果 */
    @Override
    public void deleteByRowNum(Long dataId) {
        List<CheckResult> rows = MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getRowNum(), dataId));
        rows.forEach(r -> MemoryStore.delete(CheckResult.class, r.getId()));
    }

    @Override
    public void deleteByRowNums(Long[] dataIds) {
        Arrays.stream(dataIds).forEach(this::deleteByRowNum);
    }

    /** 一行结果按因素名；clone 时去掉 id 与行号（复制为新行） */
    @Override
    public Map<String, CheckResult> getResultMapBydataId(Long dataId, Boolean clone) {
        Map<String, CheckResult> map = new LinkedHashMap<>();
        for (CheckResult r : MemoryStore.list(CheckResult.class, r -> dataId != null && Objects.equals(r.getRowNum(), dataId))) {
            CheckResult c = BeanUtil.copyProperties(r, CheckResult.class);
            if (Boolean.TRUE.equals(clone)) {
                c.setId(null);
                c.setRowNum(null);
            }
            map.put(String.valueOf(c.getFactorName()), c);
        }
        return map;
    }

    /** 检测的检测点：按检测点分组，列出因素；searchKey 匹配检测点 */
    @Override
    public PageInfo<SelectPointVo> querySelectPointVosGroupByCheckPoint(JqGridParam param, Long checkId, String searchKey) {
        Map<String, List<CheckResult>> byPoint = MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCheckPlanId(), checkId) && r.getCheckPoint() != null
                && (searchKey == null || r.getCheckPoint().contains(searchKey))).stream().collect(Collectors.groupingBy(CheckResult::getCheckPoint, LinkedHashMap::new, Collectors.toList()));
        List<SelectPointVo> list = byPoint.entrySet().stream().map(e -> {
            SelectPointVo vo = new SelectPointVo();
            vo.setCheckPoint(e.getKey());
            vo.setFactorNames(e.getValue().stream().map(CheckResult::getFactorName).distinct().collect(Collectors.joining(",")));
            vo.setCount(e.getValue().size());
            return vo;
        }).collect(Collectors.toList());
        return MemoryStore.page(list, param == null ? null : param.getPage(), param == null ? null : param.getRows());
    }

    /** 保存一行结果：有行号则改，否则新行；因素类别随检测项目 */
    @Override
    public void updateCheckResult(CheckResultFormModel form) {
        CheckResult r = form.getRowNum() == null ? null : MemoryStore.findOne(CheckResult.class, c -> form.getRowNum().equals(c.getRowNum()));
        CheckResult row = r == null ? new CheckResult() : r;
        BeanUtil.copyProperties(form, row, "id");
        row.setCheckPlanId(form.getCheckId());
        row.setFactorType(ResultCollectTypeNewEnum.getNameByCode(row.getItemId()));
        row.setRowNum(form.getRowNum() == null ? MemoryStore.nextId() : form.getRowNum());
        MemoryStore.save(row);
    }
}
