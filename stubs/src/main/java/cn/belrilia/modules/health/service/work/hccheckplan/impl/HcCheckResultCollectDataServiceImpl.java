// Stand-in for the back-end IHcCheckResultCollectDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.impl.HarmFactorServiceImpl;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.work.hccheckplan.*;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeNewEnum;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.entity.CheckSelectItem;
import cn.belrilia.services.hfi.api.service.impl.CheckResultParseServiceImpl;
import cn.belrilia.services.hfi.api.service.impl.CheckResultServiceImpl;
import cn.belrilia.services.hfi.api.service.impl.CheckSelectItemServiceImpl;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.http.HttpUtil;
import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** 检测结果采集 */
@Primary
@DubboService
public class HcCheckResultCollectDataServiceImpl implements IHcCheckResultCollectDataService {

    /** 检测计划中某危害因素（检测项目）各采样点的检测值 */
    @Override
    public PageInfo<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmIdPage(JqGridParam param, Long hcId, Long harmId) {
        return MemoryStore.page(rows(d -> Objects.equals(hcId, d.getHcId()) && Objects.equals(harmId, d.getCheckProj())).stream().map(d -> {
            HcCheckResultValueVo v = BeanUtil.copyProperties(d, HcCheckResultValueVo.class);
            v.setHarmId(d.getCheckProj());
            v.setSamplePoint(d.getWorkPlace());
            return v;
        }).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 检测计划的采样点及其危害因素；keyword 匹配采样点或因素名 */
    @Override
    public PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNamesByPage(JqGridParam param, Long cid, Long hcId) {
        String kw = param.searchValue("keyword");
        Map<String, List<HcCheckResultCollectData>> byPoint = rows(d -> Objects.equals(d.getCid(), cid) && Objects.equals(d.getHcId(), hcId)).stream()
                .collect(Collectors.groupingBy(d -> Objects.toString(d.getWorkPlace(), ""), LinkedHashMap::new, Collectors.toList()));
        List<HcCheckCollectHarmFactorVo> all = byPoint.entrySet().stream().map(e -> {
            HcCheckCollectHarmFactorVo vo = BeanUtil.copyProperties(e.getValue().get(0), HcCheckCollectHarmFactorVo.class);
            vo.setReportName(e.getKey());
            vo.setHarmFactorNames(e.getValue().stream().map(HcCheckResultCollectData::getCheckProjName).distinct().collect(Collectors.joining("、")));
            vo.setCheckPoint(e.getKey() + "-" + vo.getHarmFactorNames());
            return vo;
        }).collect(Collectors.toList());
        return MemoryStore.page(all.stream().filter(v -> kw == null || String.valueOf(v.getReportName()).contains(kw) || String.valueOf(v.getHarmFactorNames()).contains(kw))
                .collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 结果只存一处：新模型的检测结果（CheckResult），旧模型按下面的对应读写 */
    private static List<HcCheckResultCollectData> rows(Predicate<HcCheckResultCollectData> f) {
        return MemoryStore.all(CheckResult.class).stream().map(HcCheckResultCollectDataServiceImpl::legacy)
                .filter(d -> !Boolean.FALSE.equals(d.getIsValid()) && f.test(d)).collect(Collectors.toList());
    }

    /** 旧类别编码与新模型检测项目编码按同名类别对应 */
    static Integer itemId(Integer collectType) {
        ResultCollectTypeEnum t = ResultCollectTypeEnum.getResultTypeByCode(collectType);
        return t == null ? null : ResultCollectTypeNewEnum.valueOf(t.name()).getCode();
    }

    static Integer collectType(Integer itemId) {
        ResultCollectTypeNewEnum t = ResultCollectTypeNewEnum.getResultTypeByCode(itemId);
        return t == null ? null : ResultCollectTypeEnum.valueOf(t.name()).getCode();
    }

    /** 新模型的一行（rowNum，无则 id）即旧模型的一条结果（id）：检测点、因素换名（无因素 id 的按检测项目或因素名取，同结果解析），超标即不符合 */
    private static HcCheckResultCollectData legacy(CheckResult r) {
        HcCheckResultCollectData d = BeanUtil.copyProperties(r, HcCheckResultCollectData.class);
        d.setId(rowNum(r));
        d.setHcId(r.getCheckPlanId());
        d.setCollectType(collectType(r.getItemId()));
        d.setWorkPlace(r.getCheckPoint());
        d.setCheckProj(Optional.ofNullable(CheckResultParseServiceImpl.factorId(r, r.getItemId() == null ? 0 : r.getItemId())).map(Long::valueOf).orElse(null));
        d.setCheckProjName(r.getFactorName());
        d.setResult(r.getIsOver() == null ? null : Boolean.TRUE.equals(r.getIsOver()) ? "2" : "1");
        d.setRowFlag(String.valueOf(d.getId()));
        return d;
    }

    private static Long rowNum(CheckResult r) {
        return r.getRowNum() == null ? r.getId() : r.getRowNum();
    }

    private static CheckResult result(Long dataId) {
        return dataId == null ? null : MemoryStore.findOne(CheckResult.class, r -> dataId.equals(rowNum(r)));
    }

    /** 写入一条旧模型结果：有 id 改该行（只写非空字段），否则新行，并选中其检测项目 */
    private static void store(HcCheckResultCollectData d) {
        CheckResult r = Objects.requireNonNullElseGet(result(d.getId()), CheckResult::new);
        BeanUtil.copyProperties(d, r, CopyOptions.create().ignoreNullValue().setIgnoreProperties("id"));
        r.setRowNum(d.getId() == null ? MemoryStore.nextId() : d.getId());
        r.setCheckPlanId(d.getHcId() == null ? r.getCheckPlanId() : d.getHcId());
        r.setItemId(d.getCollectType() == null ? r.getItemId() : itemId(d.getCollectType()));
        r.setFactorType(ResultCollectTypeNewEnum.getNameByCode(r.getItemId()));
        r.setDeviceType(r.getDeviceType() == null && ResultCollectTypeNewEnum.IONIZING.getCode().equals(r.getItemId()) ? Integer.valueOf(1) : r.getDeviceType());
        r.setCheckPoint(d.getWorkPlace() == null ? r.getCheckPoint() : d.getWorkPlace());
        r.setFactorId(d.getCheckProj() == null ? r.getFactorId() : d.getCheckProj());
        r.setFactorName(d.getCheckProjName() == null ? r.getFactorName() : d.getCheckProjName());
        r.setIsOver(d.getResult() == null ? r.getIsOver() : "2".equals(d.getResult()));
        MemoryStore.save(r);
        CheckSelectItem item = new CheckSelectItem();
        item.setCheckId(r.getCheckPlanId());
        item.setItemId(r.getItemId());
        item.setCid(r.getCid());
        new CheckSelectItemServiceImpl().add(item);
    }

    private static boolean notAccord(HcCheckResultCollectData d) {
        return "2".equals(d.getResult());
    }

    /** 查询对象的非空简单字段与行相同 */
    private static boolean matches(Object row, Object q) {
        return Arrays.stream(ReflectUtil.getFields(q.getClass())).allMatch(f -> {
            Object v = ReflectUtil.getFieldValue(q, f);
            return v == null || !(v instanceof String || v instanceof Number) || "".equals(v)
                    || ReflectUtil.getField(row.getClass(), f.getName()) == null || Objects.equals(String.valueOf(v), String.valueOf(ReflectUtil.getFieldValue(row, f.getName())));
        });
    }

    /** 某类检测结果（按查询对象过滤）；staff 为真时只列有接触人数的点 */
    @SuppressWarnings("unchecked")
    private static <V> PageInfo<V> view(JqGridParam p, V q, int collectType, boolean staff) {
        List<V> list = rows(d -> Objects.equals(d.getCollectType(), collectType) && (!staff || d.getStaffCount() != null && d.getStaffCount() > 0)).stream()
                .map(d -> (V) BeanUtil.copyProperties(d, q.getClass())).filter(v -> matches(v, q)).collect(Collectors.toList());
        return MemoryStore.page(list, p.getPage(), p.getRows());
    }

    private static List<CheckResult> ids(String[] list) {
        return Arrays.stream(list).map(s -> result(Long.valueOf(s.trim()))).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public void addIgNoreCheckDatas(String[] list) {
        ids(list).forEach(d -> d.setIsIgnore(true));
    }

    @Override
    public void recoveryIgNoreCheckDatas(String[] list) {
        ids(list).forEach(d -> d.setIsIgnore(false));
    }

    /** 选中的不符合结果记入一个新批次，返回批次号 */
    @Override
    public String addNotAccordDatasToReformItem(String[] list, Long cid, Long loginStaffId) {
        String batch = IdUtil.fastSimpleUUID();
        ids(list).stream().filter(d -> Objects.equals(d.getCid(), cid)).forEach(d -> d.setBatch(batch));
        return batch;
    }

    @Override
    public PageInfo<SelectNoAccordCheckData> getNotAccordDatasToReformItem(JqGridParam jparam, String batch) {
        List<SelectNoAccordCheckData> list = rows(d -> batch != null && batch.equals(d.getBatch())).stream()
                .map(d -> BeanUtil.copyProperties(d, SelectNoAccordCheckData.class)).collect(Collectors.toList());
        return MemoryStore.page(list, jparam.getPage(), jparam.getRows());
    }

    /** 删除一个类别（所选检测项目 resultCollectId，无则按类别编码）及其结果 */
    @Override
    public void deleteHcCheckPlanCollectByCollectType(Long resultCollectId, Long hcId, Integer collectType, Long loginStaffId) {
        CheckSelectItem item = MemoryStore.get(CheckSelectItem.class, resultCollectId);
        Integer itemId = item == null ? itemId(collectType) : item.getItemId();
        new CheckSelectItemServiceImpl().deleteCheckItem(hcId, itemId == null ? null : itemId.longValue());
    }

    @Override
    public void deleteHcCheckPlanCollectDataByDataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long loginStaffId) {
        new CheckResultServiceImpl().deleteByRowNum(dataId);
    }

    @Override
    public Integer getAllCountResultDataHasNoHarmsByHcId(Long cid, Long hcId) {
        return getNoExistHarmListDataCountByHcId(cid, hcId);
    }

    @Override
    public HcCheckResultCollectData getById(Long dataId) {
        CheckResult r = result(dataId);
        return r == null ? null : legacy(r);
    }

    private static PageInfo<HcCheckCollectHarmFactorVo> harmFactorVos(JqGridParam p, Predicate<HcCheckResultCollectData> f) {
        List<HcCheckCollectHarmFactorVo> list = rows(f).stream().map(d -> {
            HcCheckCollectHarmFactorVo vo = BeanUtil.copyProperties(d, HcCheckCollectHarmFactorVo.class);
            vo.setCheckPoint(d.getWorkPlace() + "-" + d.getCheckProjName());
            return vo;
        }).collect(Collectors.toList());
        return MemoryStore.page(list, p.getPage(), p.getRows());
    }

    /** 不符合且未生成整改的结果；isIgnore 区分已忽略与未忽略 */
    @Override
    public PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatas(JqGridParam jparam, Long cid, Long hcId, Boolean isIgnore) {
        return harmFactorVos(jparam, d -> Objects.equals(d.getCid(), cid) && notAccord(d) && d.getBatch() == null && (hcId == null || hcId.equals(d.getHcId()))
                && (isIgnore == null || isIgnore.equals(Boolean.TRUE.equals(d.getIsIgnore()))));
    }

    @Override
    public Integer getHcCheckCollectNotAccordDatasCountByhcId(Long cid, Long hcId) {
        return rows(d -> Objects.equals(d.getCid(), cid) && Objects.equals(d.getHcId(), hcId) && notAccord(d)).size();
    }

    /** 一条结果的字段（编辑页回填） */
    @Override
    public Map<String, String> getHcCheckPlanCollectDataMapBydataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId) {
        Map<String, String> map = new LinkedHashMap<>();
        HcCheckResultCollectData d = getById(dataId);
        if (d != null) {
            BeanUtil.beanToMap(d).forEach((k, v) -> map.put(k, v == null ? "" : v.toString()));
        }
        return map;
    }

    private static Integer planYear(Long hcId) {
        HcCheckPlan hc = MemoryStore.get(HcCheckPlan.class, hcId);
        return hc == null || hc.getCheckTimeBegin() == null ? null : DateUtil.year(hc.getCheckTimeBegin());
    }

    /** 本年（或上年）不符合点数排行，按 key 分组计数 */
    private static <V> PageInfo<V> ranking(JqGridParam p, Boolean isThisYear, Long cid, int year, Function<HcCheckResultCollectData, String> key,
                                           java.util.function.BiFunction<String, Integer, V> make) {
        int y = Boolean.FALSE.equals(isThisYear) ? year - 1 : year;
        Map<String, Long> counts = rows(d -> Objects.equals(d.getCid(), cid) && notAccord(d) && key.apply(d) != null && Objects.equals(planYear(d.getHcId()), y))
                .stream().collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.counting()));
        List<V> list = counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(e -> make.apply(e.getKey(), e.getValue().intValue())).collect(Collectors.toList());
        return MemoryStore.page(list, p.getPage(), p.getRows());
    }

    @Override
    public PageInfo<HcCheckWorkRanking> getHcCheckWorkRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
        return ranking(jparam, isThisYear, cid, year, HcCheckResultCollectData::getWorkPlace, (k, n) -> {
            HcCheckWorkRanking r = new HcCheckWorkRanking();
            r.setWorkPlace(k);
            r.setCount(n);
            return r;
        });
    }

    @Override
    public PageInfo<HcCheckHarmRanking> getNewHcCheckHarmRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
        return ranking(jparam, isThisYear, cid, year, HcCheckResultCollectData::getCheckProjName, (k, n) -> {
            HcCheckHarmRanking r = new HcCheckHarmRanking();
            r.setCheckProjName(k);
            r.setCount(n);
            return r;
        });
    }

    /** 因素未对应到企业危害因素（checkProj 为空）的结果 */
    @Override
    public PageInfo<NoExistHarm> getNoExistHarmDataPageByCidAndHcId(JqGridParam jparam, Long cid, Long hcId) {
        List<NoExistHarm> list = rows(d -> Objects.equals(d.getCid(), cid) && Objects.equals(d.getHcId(), hcId) && d.getCheckProj() == null).stream()
                .map(d -> BeanUtil.copyProperties(d, NoExistHarm.class)).collect(Collectors.toList());
        return MemoryStore.page(list, jparam.getPage(), jparam.getRows());
    }

    @Override
    public Integer getNoExistHarmListDataCountByHcId(Long cid, Long hcId) {
        return rows(d -> Objects.equals(d.getCid(), cid) && Objects.equals(d.getHcId(), hcId) && d.getCheckProj() == null).size();
    }

    @Override
    public Integer getNotNullCheckDataByCidAndHcId(Long cid, Long hcId) {
        return rows(d -> Objects.equals(d.getCid(), cid) && Objects.equals(d.getHcId(), hcId) && d.getCheckProj() != null).size();
    }

    /** 导入文件各工作表（名称为检测类别）自第 2 行起：检测点、检测因素、检测值、判定（符合/不符合）、峰值接触浓度；其后记类别编码与表内行号 */
    private static List<String[]> read(String ossfile, List<HcCollectDataErrorVo> errors) {
        List<String[]> out = new ArrayList<>();
        DataFormatter fmt = new DataFormatter();
        try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(HttpUtil.downloadBytes(ossfile)))) {
            for (Sheet sheet : book) {
                ResultCollectTypeEnum type = Arrays.stream(ResultCollectTypeEnum.values()).filter(t -> sheet.getSheetName().startsWith(t.getName())).findFirst().orElse(null);
                for (Row row : sheet) {
                    if (row.getRowNum() == 0 || type == null) {
                        continue;
                    }
                    String[] c = new String[7];
                    for (int i = 0; i < 5; i++) {
                        c[i] = fmt.formatCellValue(row.getCell(i)).trim();
                    }
                    c[5] = type.getCode() + "";
                    c[6] = row.getRowNum() + 1 + "";
                    if (c[0].isEmpty() || c[1].isEmpty()) {
                        errors.add(error(sheet.getSheetName(), row.getRowNum() + 1, c[0].isEmpty() ? "检测点" : "检测因素", "不能为空"));
                    }
                    out.add(c);
                }
            }
        } catch (Exception e) {
            errors.add(error("", 0, "文件", "无法读取"));
        }
        return out;
    }

    private static HcCollectDataErrorVo error(String sheet, int row, String title, String message) {
        HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
        vo.setSheetName(sheet);
        vo.setRowNum(row);
        vo.setTitleName(title);
        vo.setMessage(message);
        return vo;
    }

    /** 导入：有错误时不保存，返回 {5: 各行错误}；成功返回 {1: 空}；检测因素按名称对应本企业可见的危害因素 */
    @Override
    public Map<Integer, List<HcCollectDataErrorVo>> importResultCollectDatas(Long hcId, String ossfile, Long cid, Long loginStaffId) {
        List<HcCollectDataErrorVo> errors = new ArrayList<>();
        List<String[]> list = read(ossfile, errors);
        if (!errors.isEmpty()) {
            return Map.of(5, errors);
        }
        for (String[] c : list) {
            HcCheckResultCollectData d = new HcCheckResultCollectData();
            d.setHcId(hcId);
            d.setCid(cid);
            d.setCollectType(Integer.valueOf(c[5]));
            d.setWorkPlace(c[0]);
            d.setCheckProjName(c[1]);
            d.setCheckProj(new HarmFactorServiceImpl().getHarmByNameAndCid(c[1], null, cid).stream().findFirst().map(HarmFactor::getId).orElse(null));
            d.setCheckValue(c[2]);
            d.setResult("不符合".equals(c[3]) ? "2" : "1");
            store(d);
        }
        return Map.of(1, List.of());
    }

    @Override
    public Boolean isExistPeakcontactconcentrationAndTimesValues(String ossfile) {
        return !getPeakcontactconcentrationAndTimesValuesInfo(ossfile).isEmpty();
    }

    /** 填有峰值接触浓度（第 5 列）的行，行号按各自工作表 */
    @Override
    public List<HcCollectDataErrorVo> getPeakcontactconcentrationAndTimesValuesInfo(String ossfile) {
        List<HcCollectDataErrorVo> out = new ArrayList<>();
        for (String[] c : read(ossfile, new ArrayList<>())) {
            if (!c[4].isEmpty()) {
                out.add(error(ResultCollectTypeEnum.getNameByCode(Integer.valueOf(c[5])), Integer.parseInt(c[6]), c[1], c[4]));
            }
        }
        return out;
    }

    @Override
    public void addHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> list, Long cid, Long loginStaffId) {
        for (HcCheckResultCollectData d : list) {
            d.setId(null);
            d.setCid(cid);
            store(d);
        }
    }

    @Override
    public void udpateHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> list, Long resultCollectId, Long hcId, Integer collectType, Long dataId,
                                                     Long cid, Long loginStaffId) {
        for (HcCheckResultCollectData d : list) {
            d.setId(d.getId() == null ? dataId : d.getId());
            d.setCid(cid);
            store(d);
        }
    }

    @Override
    public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag) {
        return MemoryStore.list(HcCheckOnizingRadiationResult.class, r -> rowFlag != null && rowFlag.equals(r.getRowFlag()));
    }

    /** 电离辐射一行的各设备结果：整体替换 */
    @Override
    public void editIonizingRadiationCheckResutlSubmit(List<HcCheckOnizingRadiationResult> list, Long resultCollectId, Long hcId, Integer collectType,
                                                       Long dataId, Long staffId) {
        HcCheckResultCollectData data = getById(dataId);
        String flag = data == null ? null : data.getRowFlag();
        getHcCheckOnizingRadiationResultListByRowFlag(flag).forEach(r -> MemoryStore.delete(HcCheckOnizingRadiationResult.class, r.getId()));
        for (HcCheckOnizingRadiationResult r : list) {
            r.setId(null);
            r.setRowFlag(flag);
            MemoryStore.save(r);
        }
    }

    @Override
    public PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStaffBySearchParam(JqGridParam jparam, HcCollectBiologicalFactorV biological) {
        return view(jparam, biological, 13, true);
    }

    @Override
    public PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStatBySearchParam(JqGridParam jparam, HcCollectBiologicalFactorV biological) {
        return view(jparam, biological, 13, false);
    }

    @Override
    public PageInfo<HcCollectChemicalV> getHcCollectChemicalVStaffBySearchParam(JqGridParam jparam, HcCollectChemicalV chemical) {
        return view(jparam, chemical, 1, true);
    }

    @Override
    public PageInfo<HcCollectChemicalV> getHcCollectChemicalVStatBySearchParam(JqGridParam jparam, HcCollectChemicalV chemical) {
        return view(jparam, chemical, 1, false);
    }

    @Override
    public PageInfo<HcCollectDustV> getHcCollectDustVStaffBySearchParam(JqGridParam jparam, HcCollectDustV dust) {
        return view(jparam, dust, 2, true);
    }

    @Override
    public PageInfo<HcCollectDustV> getHcCollectDustVStatBySearchParam(JqGridParam jparam, HcCollectDustV dust) {
        return view(jparam, dust, 2, false);
    }

    @Override
    public PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStaffBySearchParam(JqGridParam jparam, HcCollectEhighFrequencyV ehighFrequency) {
        return view(jparam, ehighFrequency, 9, true);
    }

    @Override
    public PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStatBySearchParam(JqGridParam jparam, HcCollectEhighFrequencyV ehighFrequency) {
        return view(jparam, ehighFrequency, 9, false);
    }

    @Override
    public PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVStaffBySearchParam(JqGridParam jparam, HcCollectFreshAirrateV freshAirrate) {
        return view(jparam, freshAirrate, 16, true);
    }

    @Override
    public PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVStatBySearchParam(JqGridParam jparam, HcCollectFreshAirrateV freshAirrate) {
        return view(jparam, freshAirrate, 16, false);
    }

    @Override
    public PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStaffBySearchParam(JqGridParam jparam, HcCollectHandTransmittedVibrationV handTransmittedVibration) {
        return view(jparam, handTransmittedVibration, 11, true);
    }

    @Override
    public PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStatBySearchParam(JqGridParam jparam, HcCollectHandTransmittedVibrationV handTransmittedVibration) {
        return view(jparam, handTransmittedVibration, 11, false);
    }

    @Override
    public PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVStaffBySearchParam(JqGridParam jparam, HcCollectHighTemperatureV highTemperature) {
        return view(jparam, highTemperature, 4, true);
    }

    @Override
    public PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVStatBySearchParam(JqGridParam jparam, HcCollectHighTemperatureV highTemperature) {
        return view(jparam, highTemperature, 4, false);
    }

    @Override
    public PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVStaffBySearchParam(JqGridParam jparam, HcCollectIlluminationV illumination) {
        return view(jparam, illumination, 14, true);
    }

    @Override
    public PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVStatBySearchParam(JqGridParam jparam, HcCollectIlluminationV illumination) {
        return view(jparam, illumination, 14, false);
    }

    @Override
    public PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVStaffBySearchParam(JqGridParam jparam, HcCollectIonizingradiationV ionizingradiation) {
        return view(jparam, ionizingradiation, 6, true);
    }

    @Override
    public PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVStatBySearchParam(JqGridParam jparam, HcCollectIonizingradiationV ionizingradiation) {
        return view(jparam, ionizingradiation, 6, false);
    }

    @Override
    public PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVStaffBySearchParam(JqGridParam jparam, HcCollectLaserRadiationV laserRadiation) {
        return view(jparam, laserRadiation, 12, true);
    }

    @Override
    public PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVStatBySearchParam(JqGridParam jparam, HcCollectLaserRadiationV laserRadiation) {
        return view(jparam, laserRadiation, 12, false);
    }

    @Override
    public PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVStaffBySearchParam(JqGridParam jparam, HcCollectMicroclimateV microclimate) {
        return view(jparam, microclimate, 15, true);
    }

    @Override
    public PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVStatBySearchParam(JqGridParam jparam, HcCollectMicroclimateV microclimate) {
        return view(jparam, microclimate, 15, false);
    }

    @Override
    public PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStaffBySearchParam(JqGridParam jparam, HcCollectMicrowaveradiationV microwaveradiation) {
        return view(jparam, microwaveradiation, 8, true);
    }

    @Override
    public PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStatBySearchParam(JqGridParam jparam, HcCollectMicrowaveradiationV microwaveradiation) {
        return view(jparam, microwaveradiation, 8, false);
    }

    @Override
    public PageInfo<HcCollectNoiseV> getHcCollectNoiseVStaffBySearchParam(JqGridParam jparam, HcCollectNoiseV noise) {
        return view(jparam, noise, 3, true);
    }

    @Override
    public PageInfo<HcCollectNoiseV> getHcCollectNoiseVStatBySearchParam(JqGridParam jparam, HcCollectNoiseV noise) {
        return view(jparam, noise, 3, false);
    }

    @Override
    public PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(JqGridParam jparam, HcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        return view(jparam, powerFrequencyElectricField, 7, true);
    }

    @Override
    public PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStatBySearchParam(JqGridParam jparam, HcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        return view(jparam, powerFrequencyElectricField, 7, false);
    }

    @Override
    public PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVStaffBySearchParam(JqGridParam jparam, HcCollectUhfRadiationV uhfRadiation) {
        return view(jparam, uhfRadiation, 10, true);
    }

    @Override
    public PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVStatBySearchParam(JqGridParam jparam, HcCollectUhfRadiationV uhfRadiation) {
        return view(jparam, uhfRadiation, 10, false);
    }

    @Override
    public PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVStaffBySearchParam(JqGridParam jparam, HcCollectUltravioletlightV ultravioletlight) {
        return view(jparam, ultravioletlight, 5, true);
    }

    @Override
    public PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVStatBySearchParam(JqGridParam jparam, HcCollectUltravioletlightV ultravioletlight) {
        return view(jparam, ultravioletlight, 5, false);
    }

    @Override
    public PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVStaffBySearchParam(JqGridParam jparam, HcCollectWindSpeedV windSpeed) {
        return view(jparam, windSpeed, 17, true);
    }

    @Override
    public PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVStatBySearchParam(JqGridParam jparam, HcCollectWindSpeedV windSpeed) {
        return view(jparam, windSpeed, 17, false);
    }
}
