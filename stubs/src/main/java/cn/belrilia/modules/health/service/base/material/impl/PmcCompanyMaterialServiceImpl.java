// Stand-in for the back-end IPmcCompanyMaterialService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.*;
import cn.belrilia.modules.health.entity.base.material.vo.MaterialImportVo;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;
import cn.belrilia.modules.health.enums.material.*;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.poi.excel.ExcelUtil;
import com.github.pagehelper.PageInfo;
import java.io.File;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;

/** 企业物料与产品（同一表，materialType 取各类型枚举的值）；物料清单列原料、辅料、产品，产品清单列产品、中间产品 */
@Primary
@DubboService
public class PmcCompanyMaterialServiceImpl implements IPmcCompanyMaterialService {

    static final Set<String> MATTER = codes(Arrays.stream(MaterialTypeEnum.values()).map(MaterialTypeEnum::getValue));
    static final Set<String> ZJ = codes(Arrays.stream(MaterialTypeIsZjProjEnum.values()).map(MaterialTypeIsZjProjEnum::getValue));
    static final Set<String> PRODUCT = codes(Arrays.stream(ProductTypeEnum.values()).map(ProductTypeEnum::getValue));
    /** 原料、辅料（物料数） */
    static final Set<String> RAW = Set.of("" + MaterialTypeEnum.rawMaterial.getValue(), "" + MaterialTypeEnum.auxiliaryMaterial.getValue());

    @Autowired
    private OssClientBean ossClient;

    private static Set<String> codes(Stream<Integer> values) {
        return values.map(String::valueOf).collect(Collectors.toSet());
    }

    /** 枚举值 -> 名称（类型、形态、单位共用） */
    static String name(String code, Object[]... enums) {
        return Arrays.stream(enums).flatMap(Arrays::stream).filter(e -> String.valueOf((Object) ReflectUtil.invoke(e, "getValue")).equals(code))
                .map(e -> (String) ReflectUtil.invoke(e, "getName")).findFirst().orElse(code);
    }

    /** 名称 -> 枚举值，无则 null */
    static String code(String name, Object[]... enums) {
        return Arrays.stream(enums).flatMap(Arrays::stream).filter(e -> Objects.equals(ReflectUtil.invoke(e, "getName"), StrUtil.trim(name)))
                .map(e -> String.valueOf((Object) ReflectUtil.invoke(e, "getValue"))).findFirst().orElse(null);
    }

    static List<PmcCompanyMaterial> rows(Long cid, Predicate<PmcCompanyMaterial> filter) {
        return MemoryStore.list(PmcCompanyMaterial.class, m -> Objects.equals(m.getCid(), cid) && !Boolean.FALSE.equals(m.getIsValid()) && filter.test(m));
    }

    /** 列表行：年使用量、最大储存量取使用/储存记录之和，尚无记录时取导入时填写的数量 */
    static MatterItemVO vo(PmcCompanyMaterial m) {
        MatterItemVO v = new MatterItemVO();
        v.setId(m.getId());
        v.setMaterialname(m.getMaterialName());
        v.setMaterialtype(m.getMaterialType());
        v.setMaterialtypeName(name(m.getMaterialType(), MaterialTypeEnum.values(), ProductTypeEnum.values(), MaterialTypeIsZjProjEnum.values()));
        v.setCasno(m.getCasNo());
        v.setShapestate(name(m.getShapeState(), ShapeStateEnum.values()));
        v.setUnit(name(m.getUnit(), UnitOfMeasurementEnum.values()));
        v.setProductioncompany(m.getProductionCompany());
        v.setSuppliercompany(m.getSupplierCompany());
        v.setYears(m.getYears());
        v.setHarms(StrUtil.emptyToNull(PmcMaterialHarmServiceImpl.valid(m.getId()).stream().map(PmcMaterialHarm::getHarmName).collect(Collectors.joining(","))));
        List<PmcMaterialUseInfo> uses = MemoryStore.list(PmcMaterialUseInfo.class, u -> m.getId().equals(u.getCompanyMaterialId()));
        v.setUsageYear(uses.isEmpty() ? NumberUtil.parseDouble(m.getMaterialUseAmount(), 0D)
                : uses.stream().mapToDouble(u -> u.getUsageYear() == null ? 0 : u.getUsageYear()).sum());
        v.setMaxStore(PmcMaterialStoreInfoServiceImpl.rows(m.getId()).isEmpty() ? NumberUtil.parseDouble(m.getMaterialStoreAmount(), 0D)
                : PmcMaterialStoreInfoServiceImpl.total(m.getId()));
        return v;
    }

    /** 按类型、年度（postDatas years）、所选 id（postDatas selectIds）与关键字（名称/CAS号）检索 */
    private static PageInfo<MatterItemVO> page(JqGridParam p, Set<String> types) {
        String years = p.postData("years"), ids = p.postData("selectIds"), key = StrUtil.trimToNull(p.getSearchKey());
        Set<String> selected = StrUtil.isBlank(ids) ? null : new HashSet<>(StrUtil.split(ids, ',', true, true));
        List<MatterItemVO> list = rows(p.getCid(), m -> types.contains(m.getMaterialType()) && (StrUtil.isBlank(years) || years.equals(m.getYears()))
                && (selected == null || selected.contains(String.valueOf(m.getId())))
                && (key == null || StrUtil.contains(m.getMaterialName(), key) || StrUtil.contains(m.getCasNo(), key)))
                .stream().map(PmcCompanyMaterialServiceImpl::vo).collect(Collectors.toList());
        return MemoryStore.page(list, p.getPage(), p.getRows());
    }

    /** 按年度汇总：物料数（原料、辅料）与产品数，年度倒序 */
    @Override
    public PageInfo<MatterItemVO> getMatterYearData(JqGridParam param) {
        Map<String, List<PmcCompanyMaterial>> byYear = rows(param.getCid(), m -> m.getYears() != null)
                .stream().collect(Collectors.groupingBy(PmcCompanyMaterial::getYears, TreeMap::new, Collectors.toList()));
        List<MatterItemVO> list = new ArrayList<>();
        byYear.forEach((year, ms) -> {
            MatterItemVO v = new MatterItemVO();
            v.setYears(year);
            v.setMatterNum((int) ms.stream().filter(m -> RAW.contains(m.getMaterialType())).count());
            v.setProductNum((int) ms.stream().filter(m -> PRODUCT.contains(m.getMaterialType())).count());
            list.add(0, v);
        });
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    @Override
    public Integer getMatterNumByCid(Long cid) {
        return rows(cid, m -> RAW.contains(m.getMaterialType())).size();
    }

    @Override
    public Integer getProductNumByCid(Long cid) {
        return rows(cid, m -> PRODUCT.contains(m.getMaterialType())).size();
    }

    @Override
    public PageInfo<MatterItemVO> getMatterItemList(JqGridParam param) {
        return page(param, MATTER);
    }

    @Override
    public PageInfo<MatterItemVO> getMatterItemListIsZjProj(JqGridParam param) {
        return page(param, ZJ);
    }

    @Override
    public PageInfo<MatterItemVO> getProductItemList(JqGridParam param) {
        return page(param, PRODUCT);
    }

    /** 保存物料并建一条空的 EHS 信息；未填年度时取当年 */
    @Override
    public PmcCompanyMaterial saveCompanyMaterialInfo(PmcCompanyMaterial material, Long staffId, Long cid) {
        PmcCompanyMaterial saved = add(material, staffId, cid);
        PmcMaterialEhs ehs = new PmcMaterialEhs();
        ehs.setCompanyMaterialId(saved.getId());
        new PmcMaterialEhsServiceImpl().add(ehs, staffId, cid);
        return saved;
    }

    @Override
    public PmcCompanyMaterial saveCompanyMaterialInfoIsZjProj(PmcCompanyMaterial material, Long staffId, Long cid) {
        return add(material, staffId, cid);
    }

    @Override
    public PmcCompanyMaterial add(PmcCompanyMaterial material, Long staffId, Long cid) {
        material.setId(null);
        material.setCid(cid);
        material.setCreateBy(staffId);
        material.setUpdateBy(staffId);
        if (StrUtil.isBlank(material.getYears())) {
            material.setYears(String.valueOf(DateUtil.thisYear()));
        }
        return BeanUtil.copyProperties(MemoryStore.save(material), PmcCompanyMaterial.class);
    }

    @Override
    public PmcCompanyMaterial getById(Long id) {
        return MemoryStore.copyOf(PmcCompanyMaterial.class, id);
    }

    /** 只改所填字段 */
    @Override
    public void update(PmcCompanyMaterial material, Long staffId) {
        material.setUpdateBy(staffId);
        if (MemoryStore.get(PmcCompanyMaterial.class, material.getId()) != null) {
            MemoryStore.update(material);
        }
    }

    /** 删除物料及其危害因素、EHS、附件、使用、存储、生产信息 */
    @Override
    public void del(Long id, Long staffId) {
        if (MemoryStore.delete(PmcCompanyMaterial.class, id)) {
            Stream.of(PmcMaterialHarm.class, PmcMaterialEhs.class, PmcMaterialFile.class, PmcMaterialUseInfo.class,
                    PmcMaterialStoreInfo.class, PmcMaterialProduceInfo.class).forEach(type -> purge(type, id));
        }
    }

    private static <T> void purge(Class<T> type, Long materialId) {
        MemoryStore.list(type, r -> materialId.equals(BeanUtil.getFieldValue(r, "companyMaterialId")))
                .forEach(r -> MemoryStore.delete(type, BeanUtil.getFieldValue(r, "id")));
    }

    /** searchType 2 为产品清单，否则物料清单 */
    @Override
    public List<MatterItemVO> getListByCid(QueryMatterParam param) {
        Set<String> types = Objects.equals(param.getSearchType(), 2) ? PRODUCT : MATTER;
        return rows(param.getCid(), m -> types.contains(m.getMaterialType())).stream().map(PmcCompanyMaterialServiceImpl::vo).collect(Collectors.toList());
    }

    @Override
    public List<MatterItemVO> getListByCidIsZjProj(QueryMatterParam param) {
        return rows(param.getCid(), m -> ZJ.contains(m.getMaterialType())).stream().map(PmcCompanyMaterialServiceImpl::vo).collect(Collectors.toList());
    }

    /** EHS 信息保存（每个物料一条），记下是否危化品/是否有危害因素；无危害因素时清空其危害因素，有则按所选替换 */
    @Override
    public void updateCompanyMaterialEhsInfo(PmcMaterialEhs ehs, Long materialId, Long staffId, Long cid, String[] harmFactorIds, Boolean isHarm, Boolean isHazard) {
        PmcMaterialEhs old = new PmcMaterialEhsServiceImpl().getEhsByMatterId(cid, materialId);
        ehs.setId(old == null ? null : old.getId());
        ehs.setCid(cid);
        ehs.setCompanyMaterialId(materialId);
        ehs.setUpdateBy(staffId);
        MemoryStore.update(ehs);
        PmcCompanyMaterial m = new PmcCompanyMaterial();
        m.setId(materialId);
        m.setIsHarm(isHarm);
        m.setIsHazard(isHazard);
        update(m, staffId);
        PmcMaterialHarmServiceImpl harms = new PmcMaterialHarmServiceImpl();
        harms.delList(materialId, staffId);
        if (Boolean.TRUE.equals(isHarm) && harmFactorIds != null) {
            harms.adds(harmFactorIds, materialId, staffId, cid);
        }
        updateHarmFactorManagerTodolistInfo(materialId, staffId, cid);
    }

    @Override
    public ResponseData<List<MaterialImportVo>> importMatterIsActualizeAndIsSharingSystem(String fileUrl) {
        return read(fileUrl, null);
    }

    @Override
    public ResponseData<List<MaterialImportVo>> importMatterIsZjProj(String fileUrl, String year) {
        return read(fileUrl, year);
    }

    /**
     * 读上传的 Excel（首行表头；列：名称、类型、CAS号、形态、单位、生产厂家、供应商、年使用量、最大储存量）。
     * 文件地址为本机文件存储地址（.../upload/对象路径）或本地下载地址（.../file/downloadLocal/文件id）；读不出时抛异常
     */
    private ResponseData<List<MaterialImportVo>> read(String fileUrl, String year) {
        String key = StrUtil.subAfter(fileUrl, "/upload/", false);
        if (StrUtil.isBlank(key) && StrUtil.contains(fileUrl, "/file/downloadLocal/")) {
            SysFileModel file = MemoryStore.get(SysFileModel.class, StrUtil.subAfter(fileUrl, "/file/downloadLocal/", true));
            key = file == null ? null : file.getDestPath();
        }
        if (StrUtil.isBlank(key)) {
            throw new IllegalArgumentException("导入文件不存在");
        }
        File local;
        try {
            local = ossClient.downloadFileFromOss(key, FileUtil.getTmpDirPath(), UUID.randomUUID() + "." + FileUtil.extName(key));
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("导入文件读取失败: " + e.getMessage());
        }
        List<List<Object>> sheet = ExcelUtil.getReader(local).read(1);
        FileUtil.del(local);
        List<MaterialImportVo> list = new ArrayList<>();
        for (int i = 0; i < sheet.size(); i++) {
            List<String> c = sheet.get(i).stream().map(o -> o == null ? "" : StrUtil.trim(o.toString())).collect(Collectors.toList());
            while (c.size() < 9) {
                c.add("");
            }
            if (c.stream().allMatch(String::isEmpty)) {
                continue;
            }
            if (c.get(0).isEmpty() || code(c.get(1), MaterialTypeEnum.values(), ProductTypeEnum.values(), MaterialTypeIsZjProjEnum.values()) == null) {
                return new ResponseData<>(ResponseStateEnum.fail, "第" + (i + 2) + "行：名称不能为空，类型须为原料、辅料、产品或中间产品");
            }
            MaterialImportVo v = new MaterialImportVo();
            v.setMaterialName(c.get(0));
            v.setMaterialType(c.get(1));
            v.setCasNo(c.get(2));
            v.setShapeState(c.get(3));
            v.setUnit(c.get(4));
            v.setProductionCompany(c.get(5));
            v.setSupplierCompany(c.get(6));
            v.setMaterialUseAmount(c.get(7));
            v.setMaterialStoreAmount(c.get(8));
            v.setYears(year);
            list.add(v);
        }
        return new ResponseData<>(ResponseStateEnum.success, null, list);
    }

    /** 覆盖导入前删除企业的产品（type 2）或物料清单（其余） */
    @Override
    public void deleteMaterial(Long cid, Long staffId, String type) {
        Set<String> types = "2".equals(type) ? PRODUCT : MATTER;
        rows(cid, m -> types.contains(m.getMaterialType())).forEach(m -> del(m.getId(), staffId));
    }

    @Override
    public void deleteMaterialByYear(Long cid, String year, Long staffId) {
        rows(cid, m -> Objects.equals(m.getYears(), year)).forEach(m -> del(m.getId(), staffId));
    }

    /** 导入行存为物料（类型、形态、单位由名称转为枚举值） */
    @Override
    public ResponseData<List<MaterialImportVo>> importAdd(List<MaterialImportVo> list, Long cid, Long staffId) {
        for (MaterialImportVo v : list) {
            PmcCompanyMaterial m = BeanUtil.copyProperties(v, PmcCompanyMaterial.class, "id");
            m.setMaterialType(code(v.getMaterialType(), MaterialTypeEnum.values(), ProductTypeEnum.values(), MaterialTypeIsZjProjEnum.values()));
            m.setShapeState(code(v.getShapeState(), ShapeStateEnum.values()));
            m.setUnit(code(v.getUnit(), UnitOfMeasurementEnum.values()));
            v.setId(add(m, staffId, cid).getId());
        }
        return new ResponseData<>(ResponseStateEnum.success, "成功导入" + list.size() + "条", list);
    }

    /** 清空导入时填写的某项数量（materialUseAmount / materialStoreAmount） */
    @Override
    public void clearImportInfoByIdAndColumn(Long id, String column) {
        PmcCompanyMaterial m = MemoryStore.get(PmcCompanyMaterial.class, id);
        if (m != null && ReflectUtil.getField(PmcCompanyMaterial.class, column) != null && column.startsWith("material")) {
            ReflectUtil.setFieldValue(m, column, null);
        }
    }

    /** 危害因素管理待办：物料在用或在存却没有危害因素时待处理 */
    @Override
    public void updateHarmFactorManagerTodolistInfo(Long materialId, Long staffId, Long cid) {
        PmcCompanyMaterial m = MemoryStore.get(PmcCompanyMaterial.class, materialId);
        if (m != null) {
            boolean used = !MemoryStore.list(PmcMaterialUseInfo.class, u -> materialId.equals(u.getCompanyMaterialId())).isEmpty()
                    || !PmcMaterialStoreInfoServiceImpl.rows(materialId).isEmpty();
            m.setHarmTodo(used && PmcMaterialHarmServiceImpl.valid(materialId).isEmpty());
            m.setUpdateBy(staffId);
        }
    }
}
