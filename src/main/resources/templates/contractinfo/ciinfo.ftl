<html xmlns:w="urn:schemas-microsoft-com:office:word"><head><meta charset="UTF-8"><title>合同告知</title></head><body>
<h2>职业病危害告知：${workName!}</h2>
<table border="1"><tr><th>危害因素</th><th>可能导致的职业病</th><th>职业禁忌证</th></tr>
<#list diseaseContraindicationList![] as o><tr><td>${o.harmName!}</td><td>${o.occupationalDisease!}</td><td>${o.contraindication!}</td></tr></#list>
</table></body></html>
