// Stand-in for cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.entity.base.material.vo.MaterialImportVo;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPmcCompanyMaterialService {
    PageInfo<MatterItemVO> getMatterYearData(JqGridParam param);
    Integer getMatterNumByCid(Long cid);
    Integer getProductNumByCid(Long cid);
    PageInfo<MatterItemVO> getMatterItemList(JqGridParam param);
    PageInfo<MatterItemVO> getMatterItemListIsZjProj(JqGridParam param);
    PageInfo<MatterItemVO> getProductItemList(JqGridParam param);
    PmcCompanyMaterial saveCompanyMaterialInfo(PmcCompanyMaterial material, Long staffId, Long cid);
    PmcCompanyMaterial saveCompanyMaterialInfoIsZjProj(PmcCompanyMaterial material, Long staffId, Long cid);
    PmcCompanyMaterial add(PmcCompanyMaterial material, Long staffId, Long cid);
    PmcCompanyMaterial getById(Long id);
    void update(PmcCompanyMaterial material, Long staffId);
    void del(Long id, Long staffId);
    List<MatterItemVO> getListByCid(QueryMatterParam param);
    List<MatterItemVO> getListByCidIsZjProj(QueryMatterParam param);
    void updateCompanyMaterialEhsInfo(PmcMaterialEhs ehs, Long materialId, Long staffId, Long cid, String[] harmFactorIds, Boolean isHarm, Boolean isHazard);
    ResponseData<List<MaterialImportVo>> importMatterIsActualizeAndIsSharingSystem(String fileUrl);
    ResponseData<List<MaterialImportVo>> importMatterIsZjProj(String fileUrl, String year);
    void deleteMaterial(Long cid, Long staffId, String type);
    void deleteMaterialByYear(Long cid, String year, Long staffId);
    ResponseData<List<MaterialImportVo>> importAdd(List<MaterialImportVo> list, Long cid, Long staffId);
    void clearImportInfoByIdAndColumn(Long id, String column);
    void updateHarmFactorManagerTodolistInfo(Long materialId, Long staffId, Long cid);
}
